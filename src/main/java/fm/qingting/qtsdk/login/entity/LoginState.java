/*
 * Login states that LoginResult.state can hold.
 */
package fm.qingting.qtsdk.login.entity;

public enum  LoginState {
    NULL,
    LoginSucceed,       // 登录成功
    LoginFailed,        // 登录失败
    LoginOut;
}
