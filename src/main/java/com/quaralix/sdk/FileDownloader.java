/*
 * Copies bytes from a DataSource into a DataTarget, resuming at the target's current size and
 * committing the target once it holds the full source length. DownloadRunnable runs the read loop
 * and passes each chunk's running total to updateProgress. updateProgress reports a changed
 * percentage through onProgress and wakes threads waiting on pauseLock. Cancellation and thread
 * interruption are checked under progressLock before every write and before the commit, so a stop
 * takes effect between chunks. The source is closed when a run ends, whether it finishes or
 * throws.
 */
package com.quaralix.sdk;

import java.util.concurrent.atomic.AtomicInteger;

public class FileDownloader
{
  /**
   * Only incremented, when run ends with an exception.
   */
  public final AtomicInteger activeCount;
  public volatile boolean cancelled;
  public final DataSource source;
  public final DataTarget target;
  public volatile Thread worker;
  public final Object pauseLock = new Object();
  /**
   * Starts at -1, which no percentage computed from a non-negative total can equal, so the first
   * update with a known length is always reported.
   */
  public volatile int progress = -1;
  public final Object progressLock = new Object();

  public FileDownloader(DataSource source, DataTarget target)
  {
    this.source = Refs.check(source);
    this.target = Refs.check(target);
    this.activeCount = new AtomicInteger();
  }

  public final void close()
  {
    try
    {
      this.source.close();
      return;
    }
    catch (IOFailure failure)
    {
      throw new RuntimeException(
          new IOFailure(Strings.builder("Error closing source ").append(this.source).toString(), failure));
    }
  }

  /**
   * Example: 4096 of 8192 bytes gives 0.5 * 100 = 50, and a zero total counts as 100. A negative
   * total still gets stored, e.g. 100 of -1 gives -10000, but it is not passed to onProgress.
   */
  public final void updateProgress(long downloaded, long total)
  {
    int percent;
    if (total == 0L)
      percent = 100;
    else
      percent = (int)((float)downloaded / total * 100.0F);
    boolean changed = percent != this.progress;
    // A negative total means the length is unknown, so no percentage is reported.
    if ((total >= 0L) && (changed))
      onProgress(percent);
    this.progress = percent;
    synchronized (this.pauseLock)
    {
      this.pauseLock.notifyAll();
    }
  }

  public void onProgress(int percent)
  {
    throw null;
  }

  public final class DownloadRunnable
    implements Runnable
  {
    @Override
    public final void run()
    {
      long total = -1L;
      long downloaded = 0L;
      try
      {
        // Bytes already in the target are kept, and reading resumes at that offset in the source.
        downloaded = FileDownloader.this.target.size();
        FileDownloader.this.source.seek(downloaded);
        total = FileDownloader.this.source.length();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = FileDownloader.this.source.read(buffer)) != -1)
        {
          synchronized (FileDownloader.this.progressLock)
          {
            // Returning here skips the write, but the finally block still closes the source and
            // reports progress.
            if ((Thread.currentThread().isInterrupted()) || (FileDownloader.this.cancelled))
              return;
            FileDownloader.this.target.write(buffer, read);
          }
          downloaded += read;
          FileDownloader.this.updateProgress(downloaded, total);
        }
        synchronized (FileDownloader.this.progressLock)
        {
          // Only a complete download that was not stopped gets committed.
          if ((!Thread.currentThread().isInterrupted()) && (!FileDownloader.this.cancelled)
              && (FileDownloader.this.target.size() == FileDownloader.this.source.length()))
            FileDownloader.this.target.commit();
        }
        // Reached even when the commit was skipped, so a stopped or short download also reports
        // 100.
        FileDownloader.this.progress = 100;
        FileDownloader.this.onProgress(FileDownloader.this.progress);
      }
      catch (Throwable e)
      {
        FileDownloader.this.activeCount.incrementAndGet();
        throw new RuntimeException(e);
      }
      finally
      {
        // Runs after a return, a normal end or a failure, and reports the last known counts once
        // more.
        FileDownloader.this.close();
        FileDownloader.this.updateProgress(downloaded, total);
      }
    }
  }
}
