/*
 * An item whose method_7836 calls method_5783 on the player with sound field_26980 at 1 and 1,
 * then returns method_22427 wrapping the stack from method_5998 for the used hand.
 */
package com.zensatix.playlist.items;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3417;

public class PersonalJukebox extends class_1792 {

    public PersonalJukebox(class_1792.class_1793 settings) {
        super(settings);
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 playerEntity, class_1268 hand) {
        playerEntity.method_5783(class_3417.field_26980, 1f, 1f);
        return class_1271.method_22427(playerEntity.method_5998(hand));
    }

}
