// Stand-in for the PageIndicatorView library, which no registry serves here: the animation kinds.
package com.rd.animation.type;

public enum AnimationType {
    WORM
}
