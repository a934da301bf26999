/*
 * Implements a clickable sort-column label that appends an 8x8 arrow for the sort direction when
 * its column is the active sort. Its width is the label width plus 12 px, which leaves room for
 * the arrow 3 px after the text. Render recomputes hover itself, dims the text and arrow, and
 * resets shader state afterwards. updateMessage has to be called whenever the screen's sort query
 * changes so that the TITLE button's label and width follow the category.
 */
package com.zensatix.playlist.gui;

import com.zensatix.playlist.TextureManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.enums.SortCategory;
import com.zensatix.playlist.enums.SortDirection;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_757;

/**
 * Button showing a sort category
 * and the current sort direction
 */
public class SortButton extends class_4185 {

    private class_310 mc = class_310.method_1551();

    private class_2960 arrowUpTexture;
    private class_2960 arrowDownTexture;
    /**
     * Cached label width, used to place the arrow; updateMessage recomputes it whenever the label
     * changes.
     */
    private int messageWidth;
    private PlaylistScreen playlistScreen;
    private SortCategory sortCategory;

    public SortButton(PlaylistScreen playlistScreen, int x, int y, class_2561 message, SortCategory sortCategory, class_4241 onPress) {
        // Width is the text width plus 12, so the 8 px arrow drawn 3 px after the text ends at 11
        // px and fits in that 12 px.
        super(x, y, class_310.method_1551().field_1772.method_27525(message) + 12, class_310.method_1551().field_1772.field_2000, message, onPress, field_40754);

        TextureManager textureManager = PlaylistClient.instance.textureManager;

        this.messageWidth = mc.field_1772.method_27525(message);
        this.playlistScreen = playlistScreen;
        this.sortCategory = sortCategory;

        this.arrowDownTexture = textureManager.getTexture("arrow_down");
        this.arrowUpTexture = textureManager.getTexture("arrow_up");
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float partialTicks) {

        int x = this.method_46426();
        int y = this.method_46427();
        // Hover is recomputed each frame from the mouse position and the button's stored position
        // and size.
        this.field_22762 = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;

        if (this.field_22764) {
            // The text colour is white scaled as a whole packed value, giving a dim gray at 0.4
            // and a lighter gray at 0.6.
            float brightnessMultiplier = 0.4f;

            if (this.method_25367()) {
                // If hovered, turn up the brightness
                brightnessMultiplier = 0.6f;
            }

            this.mc.field_1772.method_30883(matrices, this.method_25369(), x, y, (int) (16777215f * brightnessMultiplier));

            // Only render arrow if this button's category is the active sort
            if (playlistScreen.sortQuery.getCategory() == sortCategory || (sortCategory == SortCategory.TITLE && playlistScreen.sortQuery.getCategory() == SortCategory.ARTIST)) {
                RenderSystem.setShader(class_757::method_34542);
                // The arrow is tinted by the same multiplier as the text, so the two dim and
                // brighten together.
                RenderSystem.setShaderColor(1 * brightnessMultiplier, 1 * brightnessMultiplier, 1 * brightnessMultiplier, 1);
                // Ascending order shows the down arrow and descending order shows the up arrow.
                if (playlistScreen.sortQuery.getDirection() == SortDirection.ASCENDING) {
                    RenderSystem.setShaderTexture(0, arrowDownTexture);
                } else {
                    RenderSystem.setShaderTexture(0, arrowUpTexture);
                }

                method_25290(matrices, x + messageWidth + 3, y, 0, 0, 8, 8, 8, 8);
                // This resets the color and shader after the arrow so later widgets don't draw
                // dimmed or with the texture shader.
                RenderSystem.setShaderColor(1, 1, 1, 1);
                RenderSystem.setShader(class_757::method_34544);
            }

        }
    }

    /**
     * Updates the label to match the current sort category.
     */
    public void updateMessage() {
        // Only the TITLE button ever changes its label, and it compares the shown text with the
        // literal "Title".
        if (sortCategory == SortCategory.TITLE) {
            // The TITLE branch and the final fallback set the same title label, so the button
            // shows the title label for every category except ARTIST.
            if (playlistScreen.sortQuery.getCategory() == SortCategory.TITLE && !Objects.equals(this.method_25369().getString(), "Title")) {
                this.method_25355(class_2561.method_43471("generic.title").method_27692(class_124.field_1056));
                messageWidth = mc.field_1772.method_1727(class_2561.method_43471("generic.title").method_27692(class_124.field_1056).getString());
                // The width is reset to text plus 12 whenever the label changes, keeping the same
                // arrow room as the constructor.
                this.method_25358(messageWidth + 12);
            } else if (playlistScreen.sortQuery.getCategory() == SortCategory.ARTIST) {
                this.method_25355(class_2561.method_43471("generic.artist").method_27692(class_124.field_1056));
                messageWidth = mc.field_1772.method_1727(class_2561.method_43471("generic.artist").method_27692(class_124.field_1056).getString());
                this.method_25358(messageWidth + 12);
            } else {
                this.method_25355(class_2561.method_43471("generic.title").method_27692(class_124.field_1056));
                messageWidth = mc.field_1772.method_1727(class_2561.method_43471("generic.title").method_27692(class_124.field_1056).getString());
                this.method_25358(messageWidth + 12);
            }
        }
    }
}
