package net.minecraft;
public class class_290 {}
