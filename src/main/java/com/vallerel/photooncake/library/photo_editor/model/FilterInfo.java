package com.vallerel.photooncake.library.photo_editor.model;

import filters.ActionState;

/**
 * A row of the Filter table; cmd is the filter command.
 */
public class FilterInfo extends ItemInfo {
    public String cmd;
    public String packageFolder;

    public ActionState getActionState() {
        return new ActionState(cmd);
    }
}
