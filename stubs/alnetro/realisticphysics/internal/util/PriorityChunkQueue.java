// Replaces the core library's class alnetro.realisticphysics.internal.util.PriorityChunkQueue.
package alnetro.realisticphysics.internal.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;

/**
 * A queue per chunk section, each ordered by the comparator. Items are polled from the section
 * nearest the player's height.
 */
public class PriorityChunkQueue<T> {

    /** Sections either side of the player's section that form its height band. */
    public static final int HEIGHT_BAND = 1;

    private final RPChunkAccessor chunk;
    private final List<PriorityQueue<T>> sections;
    /** true: poll(player) picks the section nearest the player; false: the lowest non-empty section. */
    private final boolean nearestSectionFirst;
    private int size;

    public PriorityChunkQueue(RPChunkAccessor chunk, Comparator<T> comparator, boolean nearestSectionFirst) {
        this.chunk = chunk;
        this.nearestSectionFirst = nearestSectionFirst;
        int count = chunk.getSectionsCount();
        this.sections = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            this.sections.add(new PriorityQueue<>(comparator));
        }
    }

    /** Adds an item to the section at that index (clamped to the chunk). */
    public void add(T item, int sectionIndex) {
        this.sections.get(this.clamp(sectionIndex)).add(item);
        this.size++;
    }

    /** The first item of the section nearest the player (see the constructor flag); null when empty. */
    @Nullable
    public T poll(Player player) {
        return this.poll(player, true);
    }

    /**
     * With searchAllSections false only the player's height band (its section and HEIGHT_BAND
     * sections above and below) is searched, so null means nothing is queued near its height.
     */
    @Nullable
    public T poll(Player player, boolean searchAllSections) {
        if (this.size == 0) {
            return null;
        }
        int playerIndex = this.chunk.getSectionIndex(player.m_20183_());
        if (!searchAllSections) {
            return this.pollNearest(playerIndex, HEIGHT_BAND);
        }
        if (!this.nearestSectionFirst) {
            return this.pollNearest(0, this.sections.size());
        }
        return this.pollNearest(this.clamp(playerIndex), this.sections.size());
    }

    /** Searches outwards from the centre section, lower section first on a tie. */
    @Nullable
    private T pollNearest(int centre, int maxDistance) {
        for (int d = 0; d <= maxDistance; d++) {
            T item = this.pollSection(centre - d);
            if (item == null && d > 0) {
                item = this.pollSection(centre + d);
            }
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    @Nullable
    private T pollSection(int index) {
        if (index < 0 || index >= this.sections.size()) {
            return null;
        }
        T item = this.sections.get(index).poll();
        if (item != null) {
            this.size--;
        }
        return item;
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(this.sections.size() - 1, index));
    }

    public void clear() {
        this.sections.forEach(PriorityQueue::clear);
        this.size = 0;
    }
}
