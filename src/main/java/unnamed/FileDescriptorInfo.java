/*
 * Holds a protobuf file descriptor together with a name and a full name and returns them through
 * FileInfoBase's getters. getPrototype derives its message by converting the descriptor to its
 * proto form.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;

public final class FileDescriptorInfo extends FileInfoBase {
    public final Descriptors.FileDescriptor fileDescriptor;
    public final String fullName;
    public final String name;

   /**
    * The constructor takes name before fullName, which is the reverse of the order in which the
    * fields are declared.
    */
   public FileDescriptorInfo(String name, String fullName, Descriptors.FileDescriptor fileDescriptor) {
      this.fileDescriptor = fileDescriptor;
      this.fullName = fullName;
      this.name = name;
   }

   public final Descriptors.FileDescriptor getFileDescriptor() {
      return this.fileDescriptor;
   }

   public final String getFullName() {
      return this.fullName;
   }

   public final String getName() {
      return this.name;
   }

   public final Message getPrototype() {
      // Returns the descriptor's proto on each call.
      return this.fileDescriptor.toProto();
   }
}
