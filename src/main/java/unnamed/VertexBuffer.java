/*
 * Wraps a native Direct3D vertex buffer handle that is tied to a GameFactory. The sizing methods
 * create or grow the native buffer, and the lock and upload methods map or fill ranges of it. Two
 * release paths drop the buffer. The immediate path frees the handle at once. The deferred path
 * passes the handle to the pool's release queue and keeps the object registered. Many methods are
 * identical aliases that satisfy GpuBuffer, and a handle of 0 means no native buffer is held.
 */
package unnamed;

import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVertexBuffer;
import jagdx.IUnknown;

/**
 * Vertex buffer managed through a GameFactory. It registers with the pool when constructed, and
 * the immediate release paths unregister it.
 */
public class VertexBuffer implements GpuBuffer {

   /**
    * Byte size the current handle was created with. The sizing methods recreate the buffer only
    * when a request exceeds this value.
    */
   int capacity;
   /**
    * Size from the last sizing call. It can be smaller than capacity, and every size getter
    * returns it.
    */
   int usage;
   final GameFactory pool;
   /**
    * Native buffer pointer; 0 means none is held.
    */
   long handle = 0L;
   /**
    * Selects the dynamic creation flags, and the discard flag on every lock and upload.
    */
   final boolean dynamic;
   /**
    * Kept as a signed byte, so a stride above 127 reads back negative; for example, 200 becomes
    * -56.
    */
   byte stride;

   int getStride() {
      return this.stride;
   }

   @Override
   public int getSize() {
      return this.usage;
   }

   @Override
   public void releaseBuffer() {
      // Even with no handle, this still zeroes both sizes and unregisters from the pool.
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.capacity = 0;
      this.usage = 0;
      this.pool.removeQueryable(this);
   }

   void scheduleRelease() {
      // Does nothing when no handle is held. Otherwise the pool releases the handle later, and the
      // object stays registered.
      if(this.handle != 0L) {
         this.pool.queueRelease(this.handle);
         this.handle = 0L;
         this.capacity = 0;
         this.usage = 0;
      }

   }

   // 8192 is D3DLOCK_DISCARD, used for dynamic buffers
   @Override
   public long lock(int offset, int length) {
      // Returns the mapped address of the range. Each lock must be paired with unlock or one of
      // its aliases.
      return IDirect3DVertexBuffer.Lock(this.handle, offset, length, this.dynamic?8192:0);
   }

   @Override
   public void unlock() {
      IDirect3DVertexBuffer.Unlock(this.handle);
   }

   @Override
   public boolean upload(int offset, int length, long address) {
      // Fills the range at offset from the native address, using the same flags as lock, and
      // returns what jagdx.m.c gives for the upload's result code.
      return jagdx.m.c(IDirect3DVertexBuffer.Upload(this.handle, offset, length, this.dynamic?8192:0, address));
   }

   @Override
   public void destroy() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.capacity = 0;
      this.usage = 0;
      this.pool.removeQueryable(this);
   }

   @Override
   public long lockWrite(int offset, int length) {
      return IDirect3DVertexBuffer.Lock(this.handle, offset, length, this.dynamic?8192:0);
   }

   @Override
   protected void finalize() {
      // Runs on the finalizer thread, so it only queues the handle with the pool.
      this.scheduleRelease();
   }

   @Override
   public void dispose() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.capacity = 0;
      this.usage = 0;
      this.pool.removeQueryable(this);
   }

   @Override
   public int size() {
      return this.usage;
   }

   @Override
   public long lockRead(int offset, int length) {
      return IDirect3DVertexBuffer.Lock(this.handle, offset, length, this.dynamic?8192:0);
   }

   void releaseOnHit() {
      // Each releaseOn hook defers to scheduleRelease.
      this.scheduleRelease();
   }

   void releaseOnOverflow() {
      this.scheduleRelease();
   }

   void releaseOnHold() {
      this.scheduleRelease();
   }

   // usage 8 is D3DUSAGE_WRITEONLY, 0x200 D3DUSAGE_DYNAMIC; pool 0 is D3DPOOL_DEFAULT, 1 D3DPOOL_MANAGED
   @Override
   public boolean allocate(int size, int stride) {
      // Grows the buffer and never shrinks it: a request no larger than capacity keeps the
      // existing handle and only records size and stride. Example: with capacity 1024, a request
      // for 512 keeps the 1024-byte buffer, while a request for 2048 releases it and creates a
      // 2048-byte buffer.
      this.usage = size;
      this.stride = (byte)stride;
      if(this.usage > this.capacity) {
         int usageFlags = 8;
         int memoryPool;
         if(this.dynamic) {
            memoryPool = 0;
            usageFlags |= 0x200;
         } else {
            memoryPool = 1;
         }

         if(this.handle != 0L) {
            // The old buffer is released before the new one is created, so its contents are not
            // carried over. If creation fails, no buffer is left and the method returns false.
            IUnknown.Release(this.handle);
         }

         this.handle = IDirect3DDevice.CreateVertexBuffer(this.pool.d3dDevice, this.usage, usageFlags, 0, memoryPool);
         this.capacity = this.usage;
      }

      return this.handle != 0L;
   }

   @Override
   public boolean ensureCapacity(int size, int stride) {
      // Same growth rule, flags and return value as allocate.
      this.usage = size;
      this.stride = (byte)stride;
      if(this.usage > this.capacity) {
         int usageFlags = 8;
         int memoryPool;
         if(this.dynamic) {
            memoryPool = 0;
            usageFlags |= 0x200;
         } else {
            memoryPool = 1;
         }

         if(this.handle != 0L) {
            IUnknown.Release(this.handle);
         }

         this.handle = IDirect3DDevice.CreateVertexBuffer(this.pool.d3dDevice, this.usage, usageFlags, 0, memoryPool);
         this.capacity = this.usage;
      }

      return this.handle != 0L;
   }

   int getVertexStride() {
      return this.stride;
   }

   @Override
   public int getByteCount() {
      return this.usage;
   }

   int currentStride() {
      return this.stride;
   }

   @Override
   public int getLength() {
      return this.usage;
   }

   @Override
   public boolean create(int size, int stride) {
      // Same growth rule, flags and return value as allocate.
      this.usage = size;
      this.stride = (byte)stride;
      if(this.usage > this.capacity) {
         int usageFlags = 8;
         int memoryPool;
         if(this.dynamic) {
            memoryPool = 0;
            usageFlags |= 0x200;
         } else {
            memoryPool = 1;
         }

         if(this.handle != 0L) {
            IUnknown.Release(this.handle);
         }

         this.handle = IDirect3DDevice.CreateVertexBuffer(this.pool.d3dDevice, this.usage, usageFlags, 0, memoryPool);
         this.capacity = this.usage;
      }

      return this.handle != 0L;
   }

   @Override
   public boolean uploadData(int offset, int length, long address) {
      return jagdx.m.c(IDirect3DVertexBuffer.Upload(this.handle, offset, length, this.dynamic?8192:0, address));
   }

   void releaseOnClose() {
      this.scheduleRelease();
   }

   @Override
   public boolean resize(int size, int stride) {
      // Same growth rule, flags and return value as allocate.
      this.usage = size;
      this.stride = (byte)stride;
      if(this.usage > this.capacity) {
         int usageFlags = 8;
         int memoryPool;
         if(this.dynamic) {
            memoryPool = 0;
            usageFlags |= 0x200;
         } else {
            memoryPool = 1;
         }

         if(this.handle != 0L) {
            IUnknown.Release(this.handle);
         }

         this.handle = IDirect3DDevice.CreateVertexBuffer(this.pool.d3dDevice, this.usage, usageFlags, 0, memoryPool);
         this.capacity = this.usage;
      }

      return this.handle != 0L;
   }

   @Override
   public boolean write(int offset, int length, long address) {
      return jagdx.m.c(IDirect3DVertexBuffer.Upload(this.handle, offset, length, this.dynamic?8192:0, address));
   }

   @Override
   public long map(int offset, int length) {
      return IDirect3DVertexBuffer.Lock(this.handle, offset, length, this.dynamic?8192:0);
   }

   @Override
   public void unlockWrite() {
      IDirect3DVertexBuffer.Unlock(this.handle);
   }

   @Override
   public void unlockRead() {
      IDirect3DVertexBuffer.Unlock(this.handle);
   }

   @Override
   public void unmap() {
      IDirect3DVertexBuffer.Unlock(this.handle);
   }

   @Override
   public boolean writeData(int offset, int length, long address) {
      return jagdx.m.c(IDirect3DVertexBuffer.Upload(this.handle, offset, length, this.dynamic?8192:0, address));
   }

   VertexBuffer(GameFactory pool, boolean dynamic) {
      this.pool = pool;
      this.dynamic = dynamic;
      // Registration happens at construction, before any native buffer exists.
      this.pool.addQueryable(this);
   }

   void freeHandles() {
      // Same deferred release as scheduleRelease.
      if(this.handle != 0L) {
         this.pool.queueRelease(this.handle);
         this.handle = 0L;
         this.capacity = 0;
         this.usage = 0;
      }

   }

   void freeAllHandles() {
      // Same deferred release as scheduleRelease.
      if(this.handle != 0L) {
         this.pool.queueRelease(this.handle);
         this.handle = 0L;
         this.capacity = 0;
         this.usage = 0;
      }

   }
}
