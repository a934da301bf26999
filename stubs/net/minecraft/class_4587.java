// Stand-in for the game's matrix stack: a stack of scales, enough for the stand-in text renderer
// to report where scaled text lands on screen.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    /** Push. */
    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().matrix)));
    }

    /** Pop. */
    public void method_22909() {
        stack.pop();
    }

    /** Scale. */
    public void method_22905(float x, float y, float z) {
        stack.peek().matrix.scale(x, y, z);
    }

    /** The top entry. */
    public class_4665 method_23760() {
        return stack.peek();
    }

    public static final class class_4665 {
        final Matrix4f matrix;

        class_4665(Matrix4f matrix) {
            this.matrix = matrix;
        }

        /** The position matrix. */
        public Matrix4f method_23761() {
            return matrix;
        }
    }
}
