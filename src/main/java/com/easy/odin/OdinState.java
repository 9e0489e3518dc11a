package com.easy.odin;

public class OdinState {
    /**
     * Volatile so a change made on one thread is seen by the others. It holds one of the values in
     * State.
     */
    public static volatile int state = State.STATE_INIT;
    public interface State {
        int STATE_INIT = 0;
        int STATE_ACTIVE = 1;
        int STATE_CLOSED = 2;
    }
}
