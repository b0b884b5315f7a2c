// Stand-in for the Minecraft class com.mojang.blaze3d.vertex.PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.phys.Vec3;

// Keeps only the translation part of each pose.
public class PoseStack {
    private final Deque<Vec3> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(Vec3.f_82478_);
    }

    public void m_85836_() {
        poses.push(poses.peek());
    }

    public void m_85837_(double x, double y, double z) {
        poses.push(poses.pop().m_82520_(x, y, z));
    }

    public void m_85849_() {
        if (poses.size() == 1) {
            throw new IllegalStateException("Pose stack is empty");
        }
        poses.pop();
    }

    // Readable: the current translation.
    public Vec3 translation() {
        return poses.peek();
    }
}
