// Stand-in for Matisse ImageEngine: the picker's image loader. The system picker used here draws its own thumbnails, so nothing is asked of it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
