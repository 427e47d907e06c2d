package com.solviro.module_realm;

public final class R {

    private R() {
    }

}
