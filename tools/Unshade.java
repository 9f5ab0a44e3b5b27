/*
 * Copies each jar entry to the output under the same name and passes the input manifest to the
 * output; class files go through rewrite, which re-encodes only the constant pool.
 */
import java.io.*;
import java.util.jar.*;

/**
 * Copies a compiler plugin jar built against the shaded Kotlin compiler so that the unshaded one
 * that kotlin-maven-plugin runs can load it: in each class file's constant pool the prefix
 * org/jetbrains/kotlin/com/intellij becomes com/intellij. Usage: java Unshade.java in.jar out.jar
 */
public class Unshade {
    public static void main(String[] args) throws IOException {
        try (JarInputStream in = new JarInputStream(new FileInputStream(args[0]));
             JarOutputStream out = new JarOutputStream(new FileOutputStream(args[1]), in.getManifest())) {
            for (JarEntry entry; (entry = in.getNextJarEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                out.putNextEntry(new JarEntry(entry.getName()));
                out.write(entry.getName().endsWith(".class") ? rewrite(data) : data);
            }
        }
    }

    static byte[] rewrite(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Magic number, then minor and major version, copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // The pool count is one more than its entries, so indices start at 1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // For Utf8 entries, readUTF and writeUTF use the class file's length-prefixed
                    // modified UTF-8, so the shortened name is written with its new length.
                    out.writeUTF(in.readUTF().replace("org/jetbrains/kotlin/com/intellij", "com/intellij")
                            .replace("org.jetbrains.kotlin.com.intellij", "com.intellij"));
                    break;
                // Long and Double take two pool slots, hence the extra i++.
                case 5: case 6: out.write(in.readNBytes(8)); i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.write(in.readNBytes(4)); break;
                case 15: out.write(in.readNBytes(3)); break;
                // Class, String, MethodType, Module and Package entries each hold a two-byte
                // index.
                default: out.write(in.readNBytes(2));
            }
        }
        // Pool entries keep their indices, so the rest of the class is copied as it is.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }
}
