/*
 * Draws a vertical volume bar, 20 pixels wide and 120 tall, whose fill is a stack of animated sine
 * waves, and lets the mouse set the music volume by clicking or dragging. It starts hidden. Once
 * shown, the render pass hides it again, clearing parentButton.forceHover, when the mouse leaves a
 * margin around the bar and no drag is active. volume is a fraction from 0 to 1; the click, drag
 * and release handlers share it with the mouseDragging flag.
 */
package com.zensatix.playlist.gui.widgets;

import com.zensatix.playlist.MusicManager;
import com.zensatix.playlist.VolumeBarThemeManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.utils.GeneralUtils;
import com.zensatix.playlist.utils.RenderUtils;
import com.zensatix.playlist.utils.Theme;
import com.zensatix.playlist.utils.V3F;
import com.zensatix.playlist.utils.VolumeBarTheme;
import com.zensatix.playlist.utils.Wave;

import java.util.ArrayList;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

public class ExpandedVolumeControl implements class_364, class_4068, class_6379 {

    private final class_310 mc;

    private final MusicManager musicManager;
    private final VolumeBarThemeManager volumeBarThemeManager;

    private final int x;
    private final int y;
    private float volume;
    private boolean visible = false;
    private float waveAnimationOffset = 0f;
    private boolean mouseDragging = false;
    private TransparentButton parentButton;
    /**
     * Sine parameters for each theme wave, matched by the wave's index: x scales the animation
     * offset, y divides the phase and z is the amplitude in pixels. Eight entries exist, so a
     * theme may have at most eight waves.
     */
    private final ArrayList<V3F> waveValueLookup = new ArrayList<>();

    public ExpandedVolumeControl(int startX, int startY) {
        mc = class_310.method_1551();
        musicManager = PlaylistClient.instance.musicManager;
        volumeBarThemeManager = PlaylistClient.instance.volumeBarThemeManager;

        this.x = startX;
        // y is moved 120 pixels up, so the bottom edge of the bar sits at the startY that was
        // passed in.
        this.y = startY - 120;
        // The starting volume is read from the same option for class_3419.field_15253 that
        // changeVolume writes.
        this.volume = mc.field_1690.method_1630(class_3419.field_15253);

        // Initialize the V3fs used for the waves
        waveValueLookup.add(new V3F(1, 4, 3));
        waveValueLookup.add(new V3F(1.5f, 8, 4));
        waveValueLookup.add(new V3F(1.5f, 5, 3));
        waveValueLookup.add(new V3F(1.5f, 3, 4));
        waveValueLookup.add(new V3F(1.5f, 4, 5));
        waveValueLookup.add(new V3F(1.5f, 8, 6));
        waveValueLookup.add(new V3F(1.5f, 7, 3));
        waveValueLookup.add(new V3F(1.5f, 3, 6));
    }

    public void setParentButton(TransparentButton parentButton) {
        this.parentButton = parentButton;
    }

    /**
     * Writes the value to the game option and stops music at zero or below. The input handlers in
     * this class call GeneralUtils.changeVolume instead of this method.
     */
    public void changeVolume(float volume) {
        mc.field_1690.method_45578(class_3419.field_15253).method_41748((double) volume);
        this.volume = volume;
        if (volume <= 0) musicManager.stopMusic();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (visible) {
            // The hover area, x-11..x+33 and y..y+140, is larger than the bar. During a drag the
            // position test is skipped, so the bar stays open even when the cursor leaves it.
            if ((mouseX >= x - 11 && mouseX <= x + 33) && (mouseY >= y && mouseY <= y + 140) || mouseDragging) {
                RenderUtils.drawRect(x - 1, y - 1, x + 21, y + 121, 0.5f, 0.5f, 0.5f, 1f);
                RenderUtils.drawRect(x, y, x + 20, y + 120, Theme.ELEMENT, Theme.ELEMENT, Theme.ELEMENT, 1.0f);

                VolumeBarTheme theme = volumeBarThemeManager.getCurrentTheme();
                // For each of the 20 columns, every theme wave is drawn as a strip one pixel wide
                // down to the bar's bottom, with later waves drawn over earlier ones.
                for (int curX = x; curX < x + 20; curX++) {
                    int index = 0;
                    for (Wave wave : theme.waves) {
                        V3F valueSet = waveValueLookup.get(index);

                        // Example: with y 50, volume 0.5, wave.position 0.1 and a sine term of 0,
                        // waveY = 50+60-0+5-3 = 112, so that column is filled from 112 down to
                        // 170. The Math.max keeps strips from rising above the top of the bar.
                        int waveY = Math.max(y + Math.round((1 - volume) * 120) - (int) (Math.sin((waveAnimationOffset * valueSet.x + curX) / valueSet.y) * valueSet.z) + Math.round(wave.position * 100 * volume) - 3, y);
                        RenderUtils.drawRect(curX, waveY, curX + 1, y + 120, wave.color);
                        index++;
                    }
                }

                // The push and pop limit the text scaling to the label. Positions are multiplied
                // by positionScale to cancel the scale, so the label stays at screen coordinates.
                matrices.method_22903(); // PUSH

                float textScale = 0.666f;
                float positionScale = 1.0f / textScale;
                matrices.method_22905(textScale, textScale, textScale);
                String volumeString = Math.round(volume * 100) + "%";
                class_2561 volumeText = class_2561.method_43470(volumeString).method_27692(class_124.field_1067);

                // The "shifter" is used to shift the x position
                // left as the length of the text grows so it stays centered
                float shifter = 9.7f - volumeString.length() * 2;
                // Example: "50%" has length 3, giving shifter 3.7; "100%" gives 1.7.
                mc.field_1772.method_30883(matrices, volumeText, (x + shifter) * positionScale, (y - 8) * positionScale, 0x666666);

                matrices.method_22909(); // POP

                // Subtracting the frame delta on each visible frame shifts the sine phase, so the
                // waves scroll. The offset is never reset.
                waveAnimationOffset -= delta;

            } else {
                // Hiding dereferences parentButton, so setParentButton must be called before the
                // control is made visible.
                visible = false;
                parentButton.forceHover = false;
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {

        // The top edge maps to volume 1 and the bottom edge to 0. Example: a click 30 px below y
        // gives 1 - 30/120 = 0.75. The bounds check keeps this unclamped value within 0..1.
        if (visible && mouseX >= x && mouseX <= x + 20 && mouseY >= y && mouseY <= y + 120) {
            volume = 1f - (float) (mouseY - y) / 120;
            GeneralUtils.changeVolume(volume);
            mouseDragging = true;
            return true;
        }

        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // A release ends any drag whatever the button or position, and is reported as consumed
        // only if a drag was active.
        if (mouseDragging) {
            mouseDragging = false;
            return true;
        }

        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Dragging inside the bar changes the volume even without a click on it first. Outside the
        // bar, dragging continues only while mouseDragging is set, and the clamp pins the volume
        // at 1 above the bar and at 0 below it.
        if (visible && mouseX >= x && mouseX <= x + 20 && mouseY >= y && mouseY <= y + 120) {
            volume = Math.max(Math.min(1f - (float) (mouseY - y) / 120, 1), 0);
            GeneralUtils.changeVolume(volume);
            return true;
        }
        if (visible && mouseDragging) {
            volume = Math.max(Math.min(1f - (float) (mouseY - y) / 120, 1), 0);
            GeneralUtils.changeVolume(volume);
            return true;
        }

        return false;
    }

    @Override
    public class_6379.class_6380 method_37018() {
        return class_6379.class_6380.field_33784;
    }

    @Override
    public void method_37020(class_6382 builder) {}

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
