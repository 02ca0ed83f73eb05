/*
 * Resolves file names under one base directory to File objects for the disk store, and also resets
 * some client state for scripts. setBaseDir must succeed before any open call, or the open call
 * throws. Each open method checks the parent directory, proves the file can be opened read-write
 * by rewriting its first byte, and caches the File by name so later calls skip the disk.
 * openDiskStore opens the data, index and table files through openCacheFile and wires them into a
 * RecordStore held in AudioState.sharedCache. resetStateFromStack reads a script flag and passes 4
 * or 3 to resetClientState.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class CacheFiles {

    /**
     * Maps a requested name to the File that passed the write check. Entries are added only on
     * success and are never removed here.
     */
    static Hashtable fileCache;
    static File baseDir;
    /**
     * Set true only by setBaseDir once the directory exists; every open method throws while it is
     * false.
     */
    static boolean initialized;
    /**
     * The index file of each archive, opened by openDiskStore; the archive id is the position.
     */
    static BufferedSeekStream[] indexFiles;

    static {
        fileCache = new Hashtable(16);
        initialized = false;
    }

    /**
     * Order: initialized check, cache lookup, parent-directory check, then the read-write probe.
     * Any failure after the lookup closes the probe and throws a RuntimeException with no message
     * or cause, and nothing is cached. Example: "cache.idx3" resolves to baseDir/cache.idx3 on
     * first use and comes from fileCache afterwards.
     */
    public static File openCacheFile(String filename) {
        if (!initialized) {
            throw new RuntimeException("");
        } else {
            File cached = (File) fileCache.get(filename);
            if (cached != null) {
                return cached;
            } else {
                File file = new File(baseDir, filename);
                RandomAccessFile raf = null;

                try {
                    // A name containing subdirectories needs them to exist already, because this
                    // code never creates directories.
                    File parentDir = new File(file.getParent());
                    if (!parentDir.exists()) {
                        throw new RuntimeException("");
                    } else {
                        // Rewrite the first byte to check that the file is writable
                        raf = new RandomAccessFile(file, "rw");
                        // Opening with rw creates the file when it is absent. On an empty file
                        // read returns -1 and write keeps only its low byte, so the probe leaves a
                        // one-byte file. On a non-empty file the first byte is written back
                        // unchanged.
                        int firstByte = raf.read();
                        raf.seek(0L);
                        raf.write(firstByte);
                        raf.seek(0L);
                        raf.close();
                        fileCache.put(filename, file);
                        return file;
                    }
                } catch (Exception e) {
                    // A failure while closing is dropped, so the caller always sees the bare
                    // RuntimeException below.
                    try {
                        if (raf != null) {
                            raf.close();
                            raf = null;
                        }
                    } catch (Exception ignored) {
                    }

                    throw new RuntimeException();
                }
            }
        }
    }

    /**
     * Same steps and results as openCacheFile. It shares fileCache, so a name opened through any
     * of the four methods is cached for all of them.
     */
    public static File openCacheFileChecked(String filename) {
        if (!initialized) {
            throw new RuntimeException("");
        } else {
            File cached = (File) fileCache.get(filename);
            if (cached != null) {
                return cached;
            } else {
                File file = new File(baseDir, filename);
                RandomAccessFile raf = null;

                try {
                    File parentDir = new File(file.getParent());
                    if (!parentDir.exists()) {
                        throw new RuntimeException("");
                    } else {
                        // Rewrite the first byte to check that the file is writable
                        raf = new RandomAccessFile(file, "rw");
                        int firstByte = raf.read();
                        raf.seek(0L);
                        raf.write(firstByte);
                        raf.seek(0L);
                        raf.close();
                        fileCache.put(filename, file);
                        return file;
                    }
                } catch (Exception e) {
                    try {
                        if (raf != null) {
                            raf.close();
                            raf = null;
                        }
                    } catch (Exception ignored) {
                    }

                    throw new RuntimeException();
                }
            }
        }
    }

    /**
     * Same steps as openCacheFile; it throws, rather than staying silent, when the parent
     * directory is missing or the probe fails.
     */
    public static File openCacheFileQuiet(String filename) {
        if (!initialized) {
            throw new RuntimeException("");
        } else {
            File cached = (File) fileCache.get(filename);
            if (cached != null) {
                return cached;
            } else {
                File file = new File(baseDir, filename);
                RandomAccessFile raf = null;

                try {
                    File parentDir = new File(file.getParent());
                    if (!parentDir.exists()) {
                        throw new RuntimeException("");
                    } else {
                        // Rewrite the first byte to check that the file is writable
                        raf = new RandomAccessFile(file, "rw");
                        int firstByte = raf.read();
                        raf.seek(0L);
                        raf.write(firstByte);
                        raf.seek(0L);
                        raf.close();
                        fileCache.put(filename, file);
                        return file;
                    }
                } catch (Exception e) {
                    try {
                        if (raf != null) {
                            raf.close();
                            raf = null;
                        }
                    } catch (Exception ignored) {
                    }

                    throw new RuntimeException();
                }
            }
        }
    }

    /**
     * Same steps as openCacheFile; it creates a file only in the way rw opening does, and still
     * throws when the parent directory is missing.
     */
    public static File openCacheFileOrCreate(String filename) {
        if (!initialized) {
            throw new RuntimeException("");
        } else {
            File cached = (File) fileCache.get(filename);
            if (cached != null) {
                return cached;
            } else {
                File file = new File(baseDir, filename);
                RandomAccessFile raf = null;

                try {
                    File parentDir = new File(file.getParent());
                    if (!parentDir.exists()) {
                        throw new RuntimeException("");
                    } else {
                        // Rewrite the first byte to check that the file is writable
                        raf = new RandomAccessFile(file, "rw");
                        int firstByte = raf.read();
                        raf.seek(0L);
                        raf.write(firstByte);
                        raf.seek(0L);
                        raf.close();
                        fileCache.put(filename, file);
                        return file;
                    }
                } catch (Exception e) {
                    try {
                        if (raf != null) {
                            raf.close();
                            raf = null;
                        }
                    } catch (Exception ignored) {
                    }

                    throw new RuntimeException();
                }
            }
        }
    }

    /**
     * Error is not a RuntimeException, so the catch never applies and every construction ends in
     * an Error.
     */
    CacheFiles() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pw.<init>(" + ')');
        }
    }

    /**
     * baseDir is assigned before the check, so a failed call still replaces it while initialized
     * keeps its previous value.
     */
    static void setBaseDir(File newBaseDir) {
        baseDir = newBaseDir;
        if (!baseDir.exists()) {
            throw new RuntimeException("");
        } else {
            initialized = true;
        }
    }

    /**
     * Clears the five toggles and sets several shared camera and client fields to fixed values.
     * lastTimestamp is zeroed only when the product test below differs from 4.
     */
    public static final void resetClientState(int minimapTopLevel, int unused) {
        try {
            for (int index = 0; index < 5; ++index) {
                client.toggles[index] = false;
            }

            client.primaryMarker = 2047280193;
            client.secondaryMarker = -759340061;
            TurnSpeed.baseStep = 0;
            CommandDispatch.tickCounter = 0;
            CameraState.focusY = -162819257;
            ViewState.focusX = -1540801703;
            EnumKind.switchDepth = 1415978969 * minimapTopLevel;
            if (4 != 115241065 * EnumKind.switchDepth) {
                AnimatedFloat.lastTimestamp = 0L;
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pw.hr(" + ')');
        }
    }

    static final void resetStateFromStack(ScriptState state, int unused) {
        try {
            // Lowers intSpCounter and reads the int at the index that results, so the value is
            // consumed whatever it is.
            boolean enabled = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 1;
            // Exactly 1 selects 4; 0 and every other value select 3.
            if (enabled) {
                resetClientState(4, 138421740);
            } else {
                resetClientState(3, 952847594);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pw.alm(" + ')');
        }
    }

    /**
     * Opens the disk store under baseDir (setBaseDir first): the data file cache.dat, one idx file
     * per archive (cache.idx0 ...) and cache.idx255 for the reference tables, which becomes
     * AudioState.sharedCache. Returns the data file, which the start keeps as client.dataFile. The
     * files are kept, so a second start reads what the first one stored.
     */
    public static BufferedSeekStream openDiskStore(int archives) throws IOException {
        // The data file gets a 5200-byte buffer and -1L as its LimitedFile bound, while each index
        // file and the table file get 6000000L and a 6000-byte buffer.
        BufferedSeekStream data = new BufferedSeekStream(new LimitedFile(openCacheFile("cache.dat"), "rw", -1L), 5200, 0);
        indexFiles = new BufferedSeekStream[archives];
        // With archives of 0 the array is empty and no idx file is opened; otherwise the names run
        // from cache.idx0 to cache.idx(archives-1).
        for (int i = 0; i < archives; i++) {
            indexFiles[i] = new BufferedSeekStream(new LimitedFile(openCacheFile("cache.idx" + i), "rw", 6000000L), 6000, 0);
        }
        BufferedSeekStream tables = new BufferedSeekStream(new LimitedFile(openCacheFile("cache.idx255"), "rw", 6000000L), 6000, 0);
        // The returned data stream is the same object the RecordStore holds.
        AudioState.sharedCache = new RecordStore(255, data, tables, 2000000);
        return data;
    }
}
