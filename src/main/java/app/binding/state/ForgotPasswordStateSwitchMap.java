/*
 * Lookup tables for switch statements over ForgotPasswordState, indexed by ordinal. The first
 * table maps CONFIRMATION_CODE to case 1 and the second maps DONE to case 1. Every other constant
 * reads 0, which means no matching case.
 */
package app.binding.state;

import com.amazonaws.mobile.client.results.ForgotPasswordState;

public final class ForgotPasswordStateSwitchMap {
    public static final int[] $SwitchMap$com$amazonaws$mobile$client$results$ForgotPasswordState = new int[ForgotPasswordState.values().length];
    public static final int[] $SwitchMap$com$amazonaws$mobile$client$results$ForgotPasswordState$;

    static {
        $SwitchMap$com$amazonaws$mobile$client$results$ForgotPasswordState[ForgotPasswordState.CONFIRMATION_CODE.ordinal()] = 1;
        $SwitchMap$com$amazonaws$mobile$client$results$ForgotPasswordState$ = new int[ForgotPasswordState.values().length];
        $SwitchMap$com$amazonaws$mobile$client$results$ForgotPasswordState$[ForgotPasswordState.DONE.ordinal()] = 1;
    }
}
