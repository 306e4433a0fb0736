package cn.elbedor.ui.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MainFragment extends BaseFragment{

    protected void parserMessage(Message msg) {
        dismissAllDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep a
     * destroyed fragment alive; a static nested class has no implicit outer reference.
     */
    protected static class AsyncMessageHandler extends Handler {
        WeakReference<MainFragment> mActivityReference;

        public AsyncMessageHandler(MainFragment activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainFragment activity = mActivityReference.get();
            if (activity != null) {
                // Drops the message once the fragment is marked DESTROY, so parserMessage never
                // runs on a torn-down fragment.
                if(activity.getCurrentStatus() == FragmentStatus.DESTROY){
                    return;
                }
                if(activity.getActivity().getWindow()==null){
                    return;
                }
                activity.parserMessage(msg);
            }
        }
    };
}
