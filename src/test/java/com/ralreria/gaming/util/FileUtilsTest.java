/*
 * Uses a JUnit TemporaryFolder to check FileUtils end to end. A written string reads back whole.
 * Writing into a missing "user" subfolder still succeeds, and a rewrite replaces the text rather
 * than appending. A missing path reads as null with a length of 0. delFile succeeds even when the
 * file is already gone, and delFolder removes a folder with nested content while keeping its
 * parent.
 */
package com.ralreria.gaming.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writtenTextIsReadBackAndReplacedOnRewrite() throws Exception {
        String path = tmp.getRoot() + "/user/user_n";
        FileUtils.writeFile("玩家一号", path);
        assertEquals("玩家一号", FileUtils.readFile(path));
        // The length is counted in UTF-8 bytes, which differs from the character count for this
        // non-ASCII text.
        assertEquals("玩家一号".getBytes("UTF-8").length, FileUtils.getFileLength(path));
        FileUtils.writeFile("[]", path);
        assertEquals("[]", FileUtils.readFile(new File(path)));
    }

    @Test
    public void missingFileReadsAsNull() throws Exception {
        String path = tmp.getRoot() + "/none";
        assertNull(FileUtils.readFile(path));
        assertFalse(FileUtils.isFileExists(path));
        assertEquals(0, FileUtils.getFileLength(path));
    }

    @Test
    public void deleteRemovesFilesAndWholeFolders() throws Exception {
        String file = tmp.getRoot() + "/token";
        FileUtils.writeFile("t", file);
        assertTrue(FileUtils.delFile(file));
        assertFalse(FileUtils.isFileExists(file));
        // Deleting a file that no longer exists still returns true.
        assertTrue(FileUtils.delFile(file));

        String folder = tmp.getRoot() + "/download/歌名";
        FileUtils.mkdirIfnotExists(folder + "/sub");
        FileUtils.writeFile("a", folder + "/a.png");
        FileUtils.writeFile("b", folder + "/sub/b.png");
        // The folder holds a file and a subfolder with its own file, so removal has to go through
        // every level.
        FileUtils.delFolder(folder);
        assertFalse(FileUtils.isFileExists(folder));
        assertTrue(FileUtils.isFileExists(tmp.getRoot() + "/download"));
    }
}
