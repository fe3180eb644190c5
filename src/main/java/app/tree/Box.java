package app.tree;

import androidx.annotation.Nullable;

import app.data.LeafData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tree node identified by a 32-bit tag; Container holds children and Leaf holds data.
 */
public abstract class Box {
    /** The tag identifying the box. */
    public final int tag;

    public Box(int tag) {
        this.tag = tag;
    }

    /**
     * Unpacks the tag as four chars, most significant byte first, each 0 to 255. For example,
     * 0x61626364 becomes "abcd".
     */
    public static String tagToString(int tag) {
        // The empty string makes the chars concatenate; without it they would be summed as ints.
        return ""
                + (char) ((tag >> 24) & 0xFF)
                + (char) ((tag >> 16) & 0xFF)
                + (char) ((tag >> 8) & 0xFF)
                + (char) (tag & 0xFF);
    }

    @Override
    public String toString() {
        return tagToString(tag);
    }

    /** Container holding both leaves and other containers. */
    public static final class Container extends Box {

        /** The size of the box. */
        public final long size;

        /** The leaves of the container. */
        public final List<Leaf> leaves;

        /** The sub-containers inside the container. */
        public final List<Container> containers;

        public Container(int tag, long size) {
            super(tag);
            this.size = size;
            // Children start empty; the references are final but the lists stay mutable.
            leaves = new ArrayList<>();
            containers = new ArrayList<>();
        }

        /**
         * Looks up a container from the containers of this node.
         *
         * @param tag Tag identifying the container.
         * @return The first container with this tag, or null if none exists.
         */
        @Nullable
        public Container findContainer(int tag) {
            // Linear scan in insertion order, so with duplicate tags the earliest added wins.
            for (int i = 0, n = containers.size(); i < n; i++) {
                Container container = containers.get(i);
                if (container.tag == tag) {
                    return container;
                }
            }
            return null;
        }

        /**
         * Looks up a leaf from the leaves of this node.
         *
         * @param tag Tag identifying the leaf.
         * @return The first leaf with this tag, or null if none exists.
         */
        @Nullable
        public Leaf findLeaf(int tag) {
            for (int i = 0, n = leaves.size(); i < n; i++) {
                Leaf leaf = leaves.get(i);
                if (leaf.tag == tag) {
                    return leaf;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            // Nested containers print recursively through their own toString.
            return tagToString(tag)
                    + " leaves: "
                    + Arrays.toString(leaves.toArray())
                    + " containers: "
                    + Arrays.toString(containers.toArray());
        }
    }

    /** Leaf holding data. */
    public static final class Leaf extends Box {

        /** The wrapped {@link LeafData}. */
        public final LeafData data;

        public Leaf(int tag, LeafData data) {
            super(tag);
            this.data = data;
        }
    }

}
