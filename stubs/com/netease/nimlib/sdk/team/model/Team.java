package com.netease.nimlib.sdk.team.model;

/** Stand-in for the NetEase IM SDK's Team: a team as it was when queried. */
public class Team {
    private final String id;
    private final String name;
    private final String icon;
    private final String extension;
    private final int memberCount;

    public Team(String id, String name, String icon, String extension, int memberCount) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.extension = extension;
        this.memberCount = memberCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /** The extension the team was given (the app stores JSON text). */
    public String getExtension() {
        return extension;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
