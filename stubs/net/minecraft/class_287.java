// Stand-in for the game's vertex buffer: takes vertices and keeps nothing.
package net.minecraft;

import org.joml.Matrix4f;

public class class_287 {
    /** Begins a batch. */
    public void method_1328(class_293.class_5596 drawMode, class_293 format) {
    }

    /** A vertex. */
    public class_287 method_22912(double x, double y, double z) {
        return this;
    }

    /** A vertex through a matrix. */
    public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    /** Ends the vertex. */
    public void method_1344() {
    }
}
