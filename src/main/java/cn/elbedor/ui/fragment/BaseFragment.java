/*
 * Fragment base that records which lifecycle callback ran last and gives subclasses the host
 * activity, a shared preferences file and helpers for runtime permissions. Each lifecycle override
 * calls super first and then sets currentStatus, so getCurrentStatus reflects the most recent
 * callback. onDestroy also calls the dismissAllDialog hook, so subclasses that override it close
 * their dialogs when the fragment is torn down.
 */
package cn.elbedor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import cn.elbedor.zzkit.ZZUtil;

/**
 * 描述：Fragment基类，提供 spForAll、context、权限申请和生命周期状态
 */
public class BaseFragment extends Fragment {
    /**
     * Static, so every fragment shares one reference. It is reassigned on each onAttach and stays
     * null until the first fragment attaches.
     */
    public static SharedPreferences spForAll;
    public Activity context;
    private FragmentStatus currentStatus;

    /**
     * Fragment生命周期状态
     */
    public enum FragmentStatus {
        CREATE, START, RESUME, PAUSE, STOP, DESTROY
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses getActivity() instead of the parameter. After super.onAttach the fragment is
        // attached, so this is the host activity.
        this.context = getActivity();
        spForAll = context.getSharedPreferences("sp_for_all", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentStatus = FragmentStatus.CREATE;
    }

    @Override
    public void onStart() {
        super.onStart();
        currentStatus = FragmentStatus.START;
    }

    @Override
    public void onResume() {
        super.onResume();
        currentStatus = FragmentStatus.RESUME;
    }

    @Override
    public void onPause() {
        super.onPause();
        currentStatus = FragmentStatus.PAUSE;
    }

    @Override
    public void onStop() {
        super.onStop();
        currentStatus = FragmentStatus.STOP;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentStatus = FragmentStatus.DESTROY;
        dismissAllDialog();
    }

    /**
     * Null before onCreate, because only the lifecycle overrides assign currentStatus.
     */
    public FragmentStatus getCurrentStatus() {
        return currentStatus;
    }

    /**
     * 关闭本页打开的对话框；基类没有持有对话框，子类按需重写
     */
    protected void dismissAllDialog() {
    }

    /**
     * Returns true only when every listed permission is granted and stops at the first one that is
     * not. With no arguments the loop never runs and the result is true. It checks against
     * getActivity(), so it needs an attached fragment.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限，结果回调到本Fragment的 onRequestPermissionsResult
     */
    protected void requestPermission(int permissionCode, String... permissions) {
        // The toast appears as soon as the request is issued, whatever the user later chooses.
        // permissionCode comes back in onRequestPermissionsResult so that requests can be told
        // apart.
        requestPermissions(permissions, permissionCode);
        ZZUtil.showToast(getActivity(), "如果拒绝授权,会导致应用无法正常使用");
    }
}
