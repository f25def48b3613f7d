package ObnoTec.Util.html;

import ObnoTec.Util.List;

/**
 * List of HTML tags.
 */
public class HtmlTagList {
	/**
	 * List implementation.
	 */
	protected List tags;

	/**
	 * Constructs a new empty list of HTML tags.
	 */
	public HtmlTagList(){
		tags = new List();
	}

	/**
	 * Adds a HTML tag to the list.
	 * @param tag A HTML tag.
	 */
	public void add(HtmlTag tag){
		tags.addElement(tag);
	}

	/**
	 * Returns list size.
	 * @return List size.
	 */
	public int size(){
		return tags.size();
	}
	
	/**
	 * Returns element from position index.
	 * @param index List index.
	 * @return A HTML tag.
	 */
	public HtmlTag get(int index){
		// An index at or past the end returns null instead of throwing; a negative index is passed
		// on to the list.
		if(index < tags.size()){
			return (HtmlTag)tags.elementAt(index);
		}
		return null;
	}
	
	/**
	 * Removes all the tags from the list.
	 */
	public void clear(){
		tags.clear();
	}
	
	/**
	 * Returns HTML tag with specified name.
	 * @param tagName HTML tag name.
	 * @return HTML tag with specified name.
	 */
	public HtmlTag findByTagName(String tagName){
		// Names are compared ignoring case, and the first match in list order is returned.
		for(int i = 0; i < tags.size(); i++){
			if((this.get(i)).getTagName().toLowerCase().equals(tagName.toLowerCase())){
				return (this.get(i));
			}
		}
		return null;
	}
}
