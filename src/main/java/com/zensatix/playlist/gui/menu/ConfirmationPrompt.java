/*
 * Shows a yes/no prompt with a wrapped message in a 12-pixel content area, "no" in the primary
 * button slot and "yes" in the secondary slot; each button runs its caller-supplied action and
 * then returns to the previous screen.
 */
package com.zensatix.playlist.gui.menu;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfirmationPrompt extends MenuScreen {

    private class_2561 message;
    private SimplePressAction confirmAction;
    private SimplePressAction denyAction;

    public ConfirmationPrompt(class_437 previousScreen, class_2561 title, class_2561 message, SimplePressAction confirmAction, SimplePressAction denyAction) {
        super(title, previousScreen);
        this.message = message;
        this.confirmAction = confirmAction;
        this.denyAction = denyAction;
    }

    @Override
    public void method_25426() {
        // Must come before the superclass init, because MenuScreen computes the panel height (38 +
        // menuHeight + 50) from this value there.
        this.setMainContentHeight(12);
        super.method_25426();
        this.addTextLabel(0, 0, this.message, 0xffffff);
        this.setPrimaryMenuButton(class_2561.method_43471("generic.no"), onPress -> {
            this.denyAction.onPress();
            this.closeScreen();
        });
        this.setSecondaryMenuButton(class_2561.method_43471("generic.yes"), onPress -> {
            this.confirmAction.onPress();
            this.closeScreen();
        });
    }
    public interface SimplePressAction {
        void onPress();
    }
}
