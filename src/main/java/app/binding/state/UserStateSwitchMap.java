/*
 * Ordinal-indexed switch table for UserState: SIGNED_IN maps to case 1, SIGNED_OUT to case 2 and
 * every other constant to 0.
 */
package app.binding.state;

import com.amazonaws.mobile.client.UserState;

public final class UserStateSwitchMap {
    public static final int[] $SwitchMap$com$amazonaws$mobile$client$UserState = new int[UserState.values().length];

    static {
        $SwitchMap$com$amazonaws$mobile$client$UserState[UserState.SIGNED_IN.ordinal()] = 1;
        $SwitchMap$com$amazonaws$mobile$client$UserState[UserState.SIGNED_OUT.ordinal()] = 2;
    }
}
