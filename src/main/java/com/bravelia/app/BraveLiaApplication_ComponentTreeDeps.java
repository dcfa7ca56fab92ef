/*
 * Empty final marker class with no members; it declares nothing at runtime.
 */
package com.bravelia.app;

public final class BraveLiaApplication_ComponentTreeDeps {
}
