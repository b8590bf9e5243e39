/*
 * Prints text side by side in fixed-width columns separated by " | ", with one FifoQueue of line
 * pieces per column. writeln cuts each column's string into width-sized pieces and queues them,
 * and a row is printed as soon as every queue holds a piece. align first pads the columns about to
 * receive text with empty pieces, so new text in all of them starts on the same row. close flushes
 * what is left, filling exhausted columns with "", and then closes the writer.
 */
package lava.util;

import java.io.IOException;
import java.io.Writer;

import lava.array.ArrayCaster;
import lava.clib.Stdio;
import lava.clib.stdio.PrintfFormatString;

/**
 * <p><table><tr><td>
 * Write out multiple columns in parallel
 *</td></tr></table>
 */
public class ParallelColumnsWriter {
  private Writer    writer;
  private int[]     widths;
  private int       cols;
  private FifoQueue[]   queues;
  private PrintfFormatString  fmt;
  
  public ParallelColumnsWriter(Writer w, int[] col_widths) {
    StringBuffer fmt_buf;
    
    this.writer=w;
    this.cols=col_widths.length;
    // Fewer than two columns is rejected; every width must be at least 1.
    if (cols<2) throw new IllegalArgumentException("col_widths.length="+cols);
    widths=new int[cols];
    queues=new FifoQueue[cols];
    fmt_buf=new StringBuffer();
    for(int ii=0;ii<cols;ii++) {
      int w1=col_widths[ii];
      if (ii>0) fmt_buf.append(" | ");
      // Each column gets a left-justified field padded and cut to its width, so widths {5,3} build
      // "%-5.5s | %-3.3s".
      fmt_buf.append("%-").append(w1).append('.').append(w1).append('s');
      if (w1<1) throw new IllegalArgumentException("col_widths["+ii+"]="+w1);
      widths[ii]=w1;
      queues[ii]=new FifoQueue();
    }  
    fmt_buf.append("%\n");
    fmt=new PrintfFormatString(fmt_buf.toString());
  }
  
  /**
   * fstop is the longest queue among flagged columns, and each pass pads every shorter flagged
   * column by one "" and prints the rows all columns can fill. Example with sizes {2,0}: rows are
   * printed until both flagged queues are empty. Unflagged columns are not padded, so they can
   * limit how many rows print.
   */
  public void align(boolean[] flags) 
  throws IOException
  {

    int  fstop;
    boolean more;
    
    fstop=0;
    for(int ii=0;ii<cols;ii++) {
      if (flags[ii]) {
        int v;
        v=queues[ii].size();
        if (v>fstop) fstop=v;
      }
    }
    
    do {
      int min_siz=Integer.MAX_VALUE;
      more=false;
      for(int i1=0;i1<cols;i1++) {
        int v;
        v=queues[i1].size();
        if (flags[i1] && v<fstop) { 
          queues[i1].addElement("");
          v++;more=true;
        }
        if (v<min_siz) min_siz=v;
      }
      output(min_siz);
      fstop-=min_siz;
    }
    while(more);
  }
  
  public void close() 
  throws IOException
  {
    Object[] to_output;
    
    boolean more;
    do { 
      to_output=new Object[cols];
      more=false;
      for(int ii=0;ii<cols;ii++) {
        if (queues[ii].hasMoreElements()) {
          to_output[ii]=queues[ii].nextElement();
          more=true;
        }
        else to_output[ii]="";        
      }
      if (more) output(to_output);
    }
    while (more);
    writer.close();
  }
  
  /**
   * Prints n rows, each taking one piece from every queue; callers pass the smallest queue size so
   * no queue runs dry.
   */
  private void output(int n) 
  throws IOException
  {
    Object[] to_output;
    for(int ii=0;ii<n;ii++) {
      to_output=new Object[cols];
      for(int i1=0;i1<cols;i1++) {
        to_output[i1]=queues[i1].nextElement();
      }
      output(to_output);
    }
  }
  
  private void output(Object[] args) 
  throws IOException
  {
    Stdio.fprintf(writer,fmt,args);
  }
  
  /**
   * args is changed in place: each entry becomes its unwritten remainder or null. A column is
   * flagged when ArrayCaster.toBooleans marks its entry.
   */
  public void writeln(String[] args) 
  throws IOException
  {
    boolean more;
    boolean[] flags;
    
    flags=ArrayCaster.toBooleans(args);
    
    align(flags);
    
    do {
      more=false;
      int min_siz=Integer.MAX_VALUE;
      for(int ii=0;ii<cols;ii++) {
        int v;
        v=queues[ii].size();
        if (flags[ii]) {
          String piece;
          // Width 4 turns "abcdefghij" into "abcd", "efgh", "ij" over three passes. A string of
          // exactly the width takes one piece and clears its flag.
          if (args[ii].length()>widths[ii]) {
            piece=args[ii].substring(0,widths[ii]);
            args[ii]=args[ii].substring(widths[ii]);
            more=true;
          }
          else {
            piece=args[ii];
            args[ii]=null;
            flags[ii]=false;
          }
          queues[ii].addElement(piece);
          v++;
        }
        if (v<min_siz) min_siz=v;
      }
      output(min_siz);
    }
    while(more);
  }
}
