/*
 * Pairs a string id and a category flag with a ConditionCheck callback; checkCondition reruns the
 * callback on every call, so each result reflects whatever the callback reads at that moment.
 */
package com.zensatix.playlist;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

public class Condition {

    private String id;
    private boolean isCategory;
    private ConditionCheck conditionCheck;

    public Condition(String id, boolean isCategory, ConditionCheck conditionCheck) {
        this.id = id;
        this.isCategory = isCategory;
        this.conditionCheck = conditionCheck;
    }

    public boolean checkCondition() {
        return conditionCheck.check();
    }

    public String getId() {
        return id;
    }

    public boolean isCategory() {
        return isCategory;
    }

    @Environment(EnvType.CLIENT)
    public interface ConditionCheck {
        boolean check();
    }

}
