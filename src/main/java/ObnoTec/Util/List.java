package ObnoTec.Util;

import java.util.Vector;

/**
 * List.
 * 
 * 
 */
public class List extends Vector
{

    /**
     * Instantiates a new list.
     */
    public List()
    {
    }

    /**
     * Instantiates a new list.
     * 
     * @param iSize
     *        the i size
     */
    public List(
                int iSize)
    {
        super(iSize);
    }

    /**
     * Gets the size.
     * 
     * @return the size
     */
    @Override
    public int size()
    {
        return super.size();
    }

    /**
     * Adds the element.
     * 
     * @param oElement
     *        the o element
     */
    @Override
    public void addElement(
                           Object oElement)
    {
        super.addElement(oElement);
    }

    /**
     * Element at.
     * 
     * @param iIndex
     *        the i index
     * @return the object
     */
    @Override
    public Object elementAt(
                            int iIndex)
    {
        return super.elementAt(iIndex);
    }

    /**
     * Inserts into the list the specify element at the specify position.
     * 
     * @param oElement
     *        the o element
     * @param iIndex
     *        the i index
     */
    @Override
    public void insertElementAt(
                                Object oElement,
                                int iIndex)
    {
        super.insertElementAt(oElement, iIndex);
    }

    /**
     * Removes the element at.
     * 
     * @param iIndex
     *        the i index
     */
    @Override
    public void removeElementAt(
                                int iIndex)
    {
        super.removeElementAt(iIndex);
    }

    /**
     * Sets the specified component at the specified index of this vector to be the specified object.
     * 
     * @param oElement
     *        the o element
     * @param iIndex
     *        the i index
     */
    @Override
    public void setElementAt(
                             Object oElement,
                             int iIndex)
    {
        super.setElementAt(oElement, iIndex);
    }

    /**
     * Removes all of the elements from this List.
     */
    @Override
    public void clear()
    {
        super.clear();
    }

    /**
     * Clone.
     * It creates a shallow copy of the list
     * @return the list
     */
    public List Clone()
    {
    	List oClone = new List();
    	for(int i = 0; i < size(); i++)
    		oClone.addElement(elementAt(i));
    	
    	return oClone;
    }
    
    /**
     * Set capacity.
     * @param iCapacity
     *  the capacity
     */
    public void setCapacity(int iCapacity)
    {
    	// This grows the capacity only and never shrinks it.
    	ensureCapacity(iCapacity);
    }
}
