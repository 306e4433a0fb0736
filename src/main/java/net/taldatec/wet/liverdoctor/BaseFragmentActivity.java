package net.taldatec.wet.liverdoctor;

/**
 * 带 Fragment 的界面基类（activity.plan）：成员都在 BaseActivityv4 中
 */
public class BaseFragmentActivity extends BaseActivityv4 {
}
