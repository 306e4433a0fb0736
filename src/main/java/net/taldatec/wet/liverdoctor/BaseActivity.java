package net.taldatec.wet.liverdoctor;

/**
 * 新版界面的基类：成员都在 BaseActivityv4 中
 */
public class BaseActivity extends BaseActivityv4 {
}
