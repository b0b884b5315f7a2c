// Stand-in for the Forge class net.minecraftforge.forgespi.language.ModFileScanData.
package net.minecraftforge.forgespi.language;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.annotation.ElementType;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraftforge.fml.loading.moddiscovery.ModAnnotation;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * What the loader found in a mod's classes: the class-level annotations (runtime and class retention)
 * of every class in the mod class's package tree, read from the class files with ASM (nothing is loaded).
 */
public class ModFileScanData {
    public record AnnotationData(Type annotationType, ElementType targetType, Type clazz, String memberName,
                                 Map<String, Object> annotationData) {
    }

    private final Set<AnnotationData> annotations = new LinkedHashSet<>();

    public Set<AnnotationData> getAnnotations() {
        return Collections.unmodifiableSet(annotations);
    }

    /** Stand-in only: scans the package tree of the mod class, in its directory or jar. */
    public static ModFileScanData scan(Class<?> modClass) {
        // Only the mod class's package and its subpackages are scanned, so classes elsewhere in
        // the same directory or jar never appear in the result; Forge's loader scans every class
        // file of the mod file.
        ModFileScanData data = new ModFileScanData();
        String packagePath = modClass.getPackageName().replace('.', '/');
        try {
            Path source = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(source)) {
                data.scanTree(source.resolve(packagePath));
            } else {
                try (FileSystem jar = FileSystems.newFileSystem(source)) {
                    data.scanTree(jar.getPath(packagePath));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot scan the classes of " + modClass.getName(), e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException("Cannot locate the classes of " + modClass.getName(), e);
        }
        return data;
    }

    private void scanTree(Path root) throws IOException {
        if (!Files.isDirectory(root)) return;
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(p -> p.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : classFiles) {
            scanClass(Files.readAllBytes(file));
        }
    }

    private void scanClass(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        Type clazz = Type.getObjectType(reader.getClassName());
        // Only class-level annotations reach getAnnotations(), so every entry has targetType TYPE
        // and memberName set to the class name; Forge's scanner also records annotations on fields
        // and methods, with the member's name.
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                Map<String, Object> values = new LinkedHashMap<>();
                return new ValueCollector(values::put) {
                    @Override
                    public void visitEnd() {
                        annotations.add(new AnnotationData(Type.getType(descriptor), ElementType.TYPE, clazz, clazz.getClassName(),
                                Collections.unmodifiableMap(values)));
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    // Explicitly given annotation values: constants, Type for class literals, EnumHolder, List for arrays, Map for nested annotations.
    private static class ValueCollector extends AnnotationVisitor {
        private final BiConsumer<String, Object> sink;

        ValueCollector(BiConsumer<String, Object> sink) {
            super(Opcodes.ASM9);
            this.sink = sink;
        }

        @Override
        public void visit(String name, Object value) {
            sink.accept(name, value);
        }

        @Override
        public void visitEnum(String name, String descriptor, String value) {
            sink.accept(name, new ModAnnotation.EnumHolder(descriptor, value));
        }

        @Override
        public AnnotationVisitor visitArray(String name) {
            List<Object> list = new ArrayList<>();
            sink.accept(name, list);
            return new ValueCollector((n, v) -> list.add(v));
        }

        @Override
        public AnnotationVisitor visitAnnotation(String name, String descriptor) {
            Map<String, Object> nested = new LinkedHashMap<>();
            sink.accept(name, nested);
            return new ValueCollector(nested::put);
        }
    }
}
