// Stand-in of Sable 1.2.
package dev.ryanhcode.sable.companion.math;

/** A read-only box of block coordinates, bounds inclusive. */
public interface BoundingBox3ic {
    int minX();
    int minY();
    int minZ();
    int maxX();
    int maxY();
    int maxZ();
}
