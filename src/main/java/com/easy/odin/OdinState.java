package com.easy.odin;

public class OdinState {
    /**
     * Volatile so a change made on one thread is seen by the others. It holds one of the values in
     * State.
     */
    public static volatile int state = State.STATE_INIT;
    /**
     * The platform FactoryUtil.create() builds: 0 Mi, 1 Vivo, 2 Oppo, any other value Noop. A game
     * sets it before Odin.onInitPlatform.
     */
    public static volatile int CURRENT_PLATFORM = 0;
    public interface State {
        int STATE_INIT = 0;
        int STATE_ACTIVE = 1;
        int STATE_CLOSED = 2;
    }
}
