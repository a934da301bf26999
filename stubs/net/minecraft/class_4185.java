// Stand-in for the game's button: a click runs its press action.
package net.minecraft;

public class class_4185 extends class_339 {
    /** The default narration. */
    protected static final class_7841 field_40754 = message -> message;
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_7841 {
        class_2561 narrate(class_2561 message);
    }
}
