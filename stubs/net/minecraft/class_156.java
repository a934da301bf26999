// Stand-in for the game's util: opening a link prints it, as there is no browser here.
package net.minecraft;

public class class_156 {
    /** The operating system. */
    public static class_158 method_668() {
        return class_158.field_1133;
    }

    public enum class_158 {
        /** Linux. */
        field_1133;

        /** Opens a link. */
        public void method_670(String url) {
            System.out.println("open link: " + url);
        }
    }
}
