// Stand-in for com.zhihu.matisse.engine.impl.GlideEngine of the Matisse image picker, which no registry here serves.
package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl), which no registry here
 * serves. In the real picker it loads the thumbnails with Glide; the app only creates it and hands
 * it to SelectionCreator.imageEngine(...). The stand-in's picker shows no thumbnails, so this
 * class has no members of its own.
 */
public class GlideEngine {
}
