/*
 * Reacts to asynchronous messages by dismissing all dialogs. AsyncMessageHandler holds the
 * fragment weakly and forwards a message to parserMessage only while the fragment is reachable,
 * not in DESTROY status, and its activity still has a window.
 */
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

    protected static class AsyncMessageHandler extends Handler {
        /**
         * Weak so that queued messages don't keep a closed fragment in memory.
         */
        WeakReference<MainFragment> mFragmentReference;

        public AsyncMessageHandler(MainFragment fragment) {
            mFragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MainFragment fragment = mFragmentReference.get();
            if (fragment != null) {
                if(fragment.getCurrentStatus() == FragmentStatus.DESTROY){
                    return;
                }
                if(fragment.getActivity().getWindow()==null){
                    return;
                }
                fragment.parserMessage(msg);
            }
        }
    };
}
