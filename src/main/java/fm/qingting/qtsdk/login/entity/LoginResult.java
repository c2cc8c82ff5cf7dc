/*
 * Carries a login outcome in the public state field; both constructors set only state.
 */
package fm.qingting.qtsdk.login.entity;

public class LoginResult {
    public LoginState state;

    public LoginResult(LoginState state){
        this.state = state;
    }

    public LoginResult(LoginState state, Exception e){
        this.state = state;
    }
}
