// Stand-in for Fabric Loader's API type of the same name.
package net.fabricmc.api;
public enum EnvType { CLIENT, SERVER }
