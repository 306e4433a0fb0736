package net.taldatec.wet.liverdoctor.bean;

public class New_MUserCenterBeanEr extends BaseBean {

    /**
     * Success is signalled by RESULT_TYPE, since the notes below say code 100000 comes back on
     * both success and failure.
     */
    public String RESULTCODE;

    public String RESULT;

    ////1:成功：2 :失败
    public int RESULT_TYPE;

    public String DESCRIPTION;
/*
* 新壳返回接口：RESULTCODE	//	100000	成功	1	0103
30000	系统异常	2	0103
40001	请求参数错误	2	0103
10001	账号已被注册	2	0103
*/

/*
接口返回介绍

   这个接口返回成功失败都是 code 100000

         code 100006     必传参数为空   RESULT_TYPE 2 End: result

         code 20004      不存在的用户   RESULT_TYPE 2 End: result

         code 30001      短信验证码不正确  RESULT_TYPE 2 End: result

         code  40007     格式错误
* */
}
