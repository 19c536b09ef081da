/*
 * Ordinal-indexed table for switching on SignInState: DONE gives case 1, SMS_MFA gives 2 and
 * NEW_PASSWORD_REQUIRED gives 3, while any other constant gives 0, which matches no case.
 */
package app.binding.state;

import com.amazonaws.mobile.client.results.SignInState;

public final class SignInStateSwitchMap {
    public static final int[] $SwitchMap$com$amazonaws$mobile$client$results$SignInState = new int[SignInState.values().length];

    static {
        $SwitchMap$com$amazonaws$mobile$client$results$SignInState[SignInState.DONE.ordinal()] = 1;
        $SwitchMap$com$amazonaws$mobile$client$results$SignInState[SignInState.SMS_MFA.ordinal()] = 2;
        $SwitchMap$com$amazonaws$mobile$client$results$SignInState[SignInState.NEW_PASSWORD_REQUIRED.ordinal()] = 3;
    }
}
