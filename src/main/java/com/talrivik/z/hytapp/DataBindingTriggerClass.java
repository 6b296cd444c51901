package com.talrivik.z.hytapp;

/**
 * Only used for triggering data binding's codegen.
 */
public class DataBindingTriggerClass {
}
