package app.navigation;

import j.b_2;

public interface Navigator {

    /**
     * Builds a screen from the given arguments without showing it; push or replace decides how it
     * appears.
     */
    b_2 createScreen(b_2.a_2 args);

    void pushScreen(b_2 screen);

    void replaceScreen(b_2 screen);

}
