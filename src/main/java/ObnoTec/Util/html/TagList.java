package ObnoTec.Util.html;

import ObnoTec.Util.List;

/**
 * List of tags.
 */
public class TagList {
	
	protected List tags=new ObnoTec.Util.List();
	
    /**
     * Adds a tag to the list.
     *
     * @param  tag  tag to be added
     */		
	public void addTag(Tag tag){
		tags.addElement(tag);
	}
	
    /**
     * Returns the size of list.
     *
     * @return  number of tags
     */
	public int size(){
		return tags.size();
	}
	
    /**
     * Returns a specified tag.
     *
     * @return  tag at the given index
     */
	public Tag getTag(int index){
		// Unlike StyleAttributes.getAttribute, there is no bounds check, so an invalid index is
		// left to elementAt.
		return (Tag)tags.elementAt(index);
	}
	
    /**
     * Finds the index of a tag.
     *
     * @return  index of the first tag with the given name, or -1
     */
	public int indexOfTag(String name){
		// Tag names are matched without regard to case; the result is the first match or -1.
		for(int i=0;i<tags.size();i++)
			if(getTag(i).getName().toLowerCase().equals(name.toLowerCase()))
				return i;
		return -1;		
	}
	
}
