/*
 * The Android host's stand-in for the app's dex (Robolectric has none): a shadow of
 * dalvik.system.DexFile whose entries are the classes in the class path's directories, which
 * hold the app's own compiled classes. See README, "Stand-ins".
 */
package com.solvomex.jymx.guopan.host;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * fileName is ignored here, whereas the real DexFile opens that dex; entries() lists the
     * class-path classes whatever file was named.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<String>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path root = Paths.get(entry);
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.map(file -> root.relativize(file).toString())
                        .filter(name -> name.endsWith(".class"))
                        .forEach(name -> names.add(name.substring(0, name.length() - 6)
                                .replace(File.separatorChar, '.')));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return Collections.enumeration(names);
    }
}
