package com.briverix.family;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import dalvik.system.DexFile;

/**
 * Host part: on the JVM the app has no dex file, so a DexFile lists the classes of the app's class
 * directory, as the dex of its package would. ARouter finds its generated route tables this way.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException, URISyntaxException {
        Class<?> app = RuntimeEnvironment.getApplication().getClass();
        String name = app.getName().replace('.', '/') + ".class";
        Path file = Paths.get(app.getClassLoader().getResource(name).toURI());
        for (int i = name.split("/").length; i > 0; i--) {
            file = file.getParent();
        }
        Path root = file;
        try (Stream<Path> files = Files.walk(root)) {
            List<String> names = files.map(path -> root.relativize(path).toString())
                    .filter(path -> path.endsWith(".class"))
                    .map(path -> path.substring(0, path.length() - 6).replace(File.separatorChar, '.'))
                    .collect(Collectors.toList());
            return Collections.enumeration(names);
        }
    }
}
