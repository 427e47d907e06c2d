package com.garrerix.utils;

import com.garrerix.entity.select_question.OwnerServer;

/**
 * The current user's own legal service (group, manager, team) as last loaded by the law-service
 * tab, for the screens opened from it.
 */
public class LawKnowDataUtils {
    private static OwnerServer ownerServer;

    public static OwnerServer getOwnerServer() {
        return ownerServer;
    }

    public static void setOwnerServer(OwnerServer server) {
        ownerServer = server;
    }
}
