/*
 * Keeps a first-in, first-out sequence of objects as a singly linked chain of Pair nodes. first
 * and last point at the two ends of the chain, and count holds its length. insertQueue links a new
 * node after last, and retrieveQueue unlinks first. size and isEmptyQueue read count instead of
 * walking the chain. The iterator and toString walk the chain from first without changing it.
 */
import java.util.Iterator;
import java.util.NoSuchElementException;


public class Queue implements IQueue {
/**
 * Joins the elements with commas inside braces and puts a space before the closing brace: elements
 * 1 and 2 give "{1,2 }", and an empty queue gives "{ }".
 */
public String toString() {
      StringBuffer s = new StringBuffer ("{");

      Iterator i = getIterator();
      while (i.hasNext()) {
         s.append(i.next().toString());
         if (i.hasNext())
            s.append(",");
      }
      s.append(" }");
      return s.toString();
   }

public void printQueue() {
      System.out.print(toString());
   }


	private Pair      first = null;
	private Pair      last  = null;
	private   int      count   = 0;

public void insertQueue(Object element) {
      // On an empty queue the new node becomes both ends; otherwise it is linked after the old
      // rear.
      if (count == 0) { 
         first = new Pair(); 
         last  = first; 
         } 
      else {
         last.next     = new Pair(); 
         last          = last.next; 
      }
      
      last.element  = element;
      last.next     = null;
      count++;
   }

public int size() {
      return count;
   }

public void deleteQueue() {
      while (first != null) {
         Pair       p     = first;
         first            = first.next;
         p.next           = null;
      }
      last  = null;
      first = null;
      count = 0;
   }

public Pair frontPtr() {
      return first;
   }

public Pair rearPtr() {
      return last;
   }

public void setFrontPtr(Pair p) {
      first = p;
   }

public void setRearPtr(Pair p) {
      last = p;
   }

public boolean isEmptyQueue() {
      return count == 0;
   }

public Object retrieveQueue() throws NoSuchElementException {
      if (count <= 0) 
         throw  
         new NoSuchElementException();

      Pair       p     = first; 
      count--;
      first = first.next;
      // When the last node leaves, last is cleared as well, so the next insert starts a new chain.
      if (first == null) { last = null; count = 0;}
      return     p.element;
   }

public Object frontQueue() throws NoSuchElementException {
      if (count <= 0) 
         throw    
         new NoSuchElementException();

      return     first.element;
   }

public Iterator getIterator() { 
		return   new Iterator () {
			       // The cursor starts at whatever first is when the iterator is created.
			       Pair    tmp     = first;
		
			       public boolean hasNext () { return tmp != null; } 
	
			       public Object next () {
		
			          if (tmp == null) throw new NoSuchElementException();
			          Object      tmpItem    = tmp.element;
			          tmp = tmp.next;
			          return      tmpItem;
			           }
			        
			       public void remove () { throw new UnsupportedOperationException(); } 
			    };
		}
}
