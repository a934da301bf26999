/*
 * Provides a centred, fixed-width menu panel that subclasses fill with widgets. The init hook
 * clears old children, computes the panel bounds from the window size and menuHeight, and adds a
 * back button. Subclasses call setMainContentHeight before super so the bounds use their height,
 * then add widgets through the add/set helpers, which offset the given x/y by the padded content
 * origin. Rendering draws the optional dim overlay, the title bar, the body and the title, then
 * the children, the toasts and finally the postRender hook. Closing switches the client back to
 * the screen given at construction.
 */
package com.zensatix.playlist.gui.menu;

import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.ToastManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.screens.songinfo.ConditionList;
import com.zensatix.playlist.gui.widgets.Box;
import com.zensatix.playlist.gui.widgets.RadioGroup;
import com.zensatix.playlist.gui.widgets.SelectionList;
import com.zensatix.playlist.gui.widgets.TextLabel;
import com.zensatix.playlist.gui.widgets.Texture;
import com.zensatix.playlist.gui.widgets.TransparentButton;
import com.zensatix.playlist.gui.widgets.TransparentTextField;
import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.utils.GeneralUtils;
import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.RenderUtils;
import com.zensatix.playlist.utils.Theme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

public class MenuScreen extends class_437 {

    private final class_310 mc;
    private final StateManager stateManager;
    private final ToastManager toastManager;

    private final class_2561 title;
    private final class_437 previousScreen;
    private List<class_4068> drawables = new ArrayList<>();
    private TransparentButton backButton;

    // Dimensions
    private int totalHeight;
    private int top;
    private int paddedTop;
    private int paddedTopMainContent;
    private int bottom;
    private int paddedBottom;
    private int left;
    private int paddedLeft;
    private int right;
    private int paddedRight;
    public int menuWidth;
    /**
     * Content-area height, defaulting to 150; it is read only during init, so a change takes
     * effect the next time init runs.
     */
    public int menuHeight = 150;

    public MenuScreen(class_2561 title, class_437 previousScreen) {
        super(title);

        this.title = title;
        this.previousScreen = previousScreen;

        this.mc = class_310.method_1551();
        this.stateManager = PlaylistClient.instance.stateManager;
        this.toastManager = PlaylistClient.instance.toastManager;
    }

    @Override
    public void method_25426() {
        // Clearing first matters because init can run again on the same screen instance; without
        // it each run would stack another copy of every widget.
        this.method_37067(); // Reset child widgets

        // 38 equals the content origin's offset below top (10 + 28), and 50 leaves room for the
        // bottom button row and padding; e.g. menuHeight 150 gives 238, so a 480-high window puts
        // top at 240 - 119 = 121 and bottom at 359.
        this.totalHeight = 38 + this.menuHeight + 50;
        this.top = this.field_22790 / 2 - this.totalHeight / 2;
        this.paddedTop = this.top + 10;
        this.paddedTopMainContent = this.paddedTop + 28;

        this.bottom = this.field_22790 / 2 + this.totalHeight / 2;
        this.paddedBottom = this.bottom - 10;

        // The panel is 250 wide around the horizontal centre with 25 pixels of padding on each
        // side, which leaves the 200-pixel content width stored in menuWidth.
        this.left = this.field_22789 / 2 - 125;
        this.paddedLeft = this.field_22789 / 2 - 100;
        this.right = this.field_22789 / 2 + 125;
        this.paddedRight = this.field_22789 / 2 + 100;
        this.menuWidth = 200;

        // Global Back button
        this.backButton = this.method_37063(new TransparentButton(this.left + 5, this.paddedTop - 3, 15, 15, class_2561.method_43470("<"), onPress -> {
            this.closeScreen();
        }));
        this.backButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);

        super.method_25426();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Layers are drawn back to front so the widgets drawn by super.method_25394 sit on top of
        // the panel.
        this.method_25420(matrices);

        // Darken background
        if (this.stateManager.getStateBool("darkenBackground")) {
            // Full-window black quad at 65% alpha, drawn only while the darkenBackground state
            // flag is set.
            RenderUtils.drawRect(0, 0, this.field_22789, this.field_22790, 0.0f, 0.0f, 0.0f, 0.65f);
        }

        // Draw background
        RenderUtils.drawRect(this.left, this.top, this.right, this.paddedTop + 18, Theme.TTL_BAR, Theme.TTL_BAR, Theme.TTL_BAR, 1.0f);
        // The title bar ends at paddedTop + 18 and the body starts there, so the two rects meet
        // without overlapping.
        RenderUtils.drawRect(this.left, this.paddedTop + 18, this.right, this.bottom, Theme.BKG, Theme.BKG, Theme.BKG, 1.0f);

        // Draw title
        this.mc.field_1772.method_30883(matrices, this.title, this.paddedLeft, this.paddedTop, 0xffffff);


        super.method_25394(matrices, mouseX, mouseY, delta);

        // Toasts are drawn after the widgets so they stay above them.
        this.toastManager.render(matrices, this.field_22789, this.field_22790);

        // Receives the content origin, so subclasses can draw last in the same coordinates the add
        // helpers use.
        this.postRender(matrices, this.paddedLeft, this.paddedTopMainContent, mouseX, mouseY, delta);
    }

    public void postRender(class_4587 matrices, int left, int top, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25393() {
        super.method_25393();
    }

    public void addTextLabel(int x, int y, class_2561 label, int color) {
        // Assumes about 6 pixels per character; menuWidth 200 gives floor(33.3) = 33 characters
        // per line.
        int charactersPerLine = (int) Math.floor(this.menuWidth / 6.0f);
        String wrappedText = GeneralUtils.wrap(label.getString(), charactersPerLine, null, true, null, null);
        int i = 0;

        // Split by new-line
        for (String cutString : Arrays.asList(wrappedText.split("\n"))) {
            // Each wrapped line goes 12 pixels below the previous one and keeps the original
            // label's style; leftover carriage returns are stripped.
            this.method_37063(new TextLabel(this.paddedLeft + x, this.paddedTopMainContent + y + i * 12, class_2561.method_43470(cutString.replaceAll("\r", "")).method_10862(label.method_10866()), color));
            i++;
        }
    }

    public TextLabel addSingleLineTextLabel(int x, int y, class_2561 label, int color) {
        // Unlike addTextLabel this does not wrap, and it returns the widget so a caller can change
        // it later, for example its visibility.
        return this.method_37063(new TextLabel(this.paddedLeft + x, this.paddedTopMainContent + y, label, color));
    }

    public Texture addTexture(int x, int y, int w, int h, class_2960 texture) {
        return this.method_37063(new Texture(this.paddedLeft + x, this.paddedTopMainContent + y, w, h, texture));
    }

    public Texture addTexture(int x, int y, int w, int h, class_2960 texture, RGBA color) {
        return this.method_37063(new Texture(this.paddedLeft + x, this.paddedTopMainContent + y, w, h, texture, color));
    }

    public TransparentTextField addTextBox(int x, int y, int fieldWidth, int fieldHeight, class_2561 defaultText) {
        return this.method_37063(new TransparentTextField(this.mc.field_1772, this.paddedLeft + x, this.paddedTopMainContent + y, fieldWidth, fieldHeight, defaultText));
    }

    public TransparentButton addButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        return this.method_37063(new TransparentButton(x + this.paddedLeft, y + this.paddedTopMainContent, width, height, message, onPress));
    }

    /**
     * Sits flush with the right padding at the bottom; the secondary button sits 5 pixels to its
     * left, since 125 = 60 + 5 + 60.
     */
    public TransparentButton setPrimaryMenuButton(class_2561 message, class_4185.class_4241 onPress) {
        return this.method_37063(new TransparentButton(this.paddedRight - 60, this.paddedBottom - 20, 60, 20, message, onPress));
    }

    public TransparentButton setSecondaryMenuButton(class_2561 message, class_4185.class_4241 onPress) {
        return this.method_37063(new TransparentButton(this.paddedRight - 125, this.paddedBottom - 20, 60, 20, message, onPress));
    }

    public RadioGroup addRadioGroup(int x, int y, int width, int height) {
        return this.method_37063(new RadioGroup(this.paddedLeft + x, this.paddedTopMainContent + y));
    }

    public RadioGroup addRadioGroup(int x, int y, int width, int height, RadioGroup.PressAction pressAction) {
        return this.method_37063(new RadioGroup(this.paddedLeft + x, this.paddedTopMainContent + y, pressAction));
    }

    public Box addDivider(int y) {
        // A 1-pixel horizontal line across the full content width at relative height y.
        return this.method_37063(new Box(this.paddedLeft, this.paddedTopMainContent + y, this.paddedRight, this.paddedTopMainContent + y + 1, new RGBA(0.10f)));
    }

    public ConditionList addConditionList(int x, int y, int width, int endY, int itemHeight, boolean editable, ArrayList<CategorySet> categorySets) {
        // endY is relative like y and is converted here into an absolute bottom edge.
        return this.method_37063(new ConditionList(this.paddedLeft + x, this.paddedTopMainContent + y, width, this.paddedTopMainContent + endY, itemHeight, editable, categorySets));
    }

    public SelectionList addSelectionList(int x, int y, int width, int endY, int itemHeight, HashMap<String, class_2561> selections) {
        return this.method_37063(new SelectionList(this.paddedLeft + x, this.paddedTopMainContent + y, width, this.paddedTopMainContent + endY, itemHeight, selections));
    }

    /**
     * Returns the screen width, not menuWidth.
     */
    public int getWidth() {
        return this.field_22789;
    }

    /**
     * Only affects layout if called before MenuScreen's init computes the bounds.
     */
    public void setMainContentHeight(int height) {
        this.menuHeight = height;
    }

    public class_437 getPreviousScreen() {
        return this.previousScreen;
    }

    public void closeScreen() {
        this.mc.method_1507(this.previousScreen);
    }

}
