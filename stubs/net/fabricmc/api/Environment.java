// Stand-in for Fabric Loader's API type of the same name.
package net.fabricmc.api;
import java.lang.annotation.*;
@Retention(RetentionPolicy.CLASS)
public @interface Environment { EnvType value(); }
