package net.minecraft;
public class class_124 {}
